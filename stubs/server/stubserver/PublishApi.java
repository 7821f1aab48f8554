// The backend stand-in's endpoints for publishing a post.
package stubserver;

class PublishApi {

    static void register() {
    }
}
