// The backend stand-in's endpoints for the logged-in user's settings: profile edits, real-name verification, received gifts.
package stubserver;

class MineApi {

    static void register() {
    }
}
