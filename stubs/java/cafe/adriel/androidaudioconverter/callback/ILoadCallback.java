// Stand-in for AndroidAudioConverter's ILoadCallback: the answer to AndroidAudioConverter.load.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
