// The backend stand-in's endpoints for a post's detail and what users do to a post: comments, replies, likes, collections, forwards, reports, gifts, deletion.
package stubserver;

class PostApi {

    static void register() {
    }
}
