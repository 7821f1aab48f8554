// The backend stand-in's endpoints for IM tokens, IM user info and customer service.
package stubserver;

class ImApi {

    static void register() {
    }
}
