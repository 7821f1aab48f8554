// The backend stand-in's endpoints for tribes: browse, join, create, manage.
package stubserver;

class TribeApi {

    static void register() {
    }
}
