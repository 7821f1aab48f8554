// The backend stand-in's endpoints for people and post search.
package stubserver;

class SearchApi {

    static void register() {
    }
}
