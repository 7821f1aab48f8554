// The backend stand-in's endpoints for profiles and the friend lists: follow, fans, close friends, blacklist, visitors.
package stubserver;

class FriendApi {

    static void register() {
    }
}
