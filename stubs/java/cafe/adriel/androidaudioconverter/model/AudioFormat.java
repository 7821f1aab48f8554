// Stand-in for AndroidAudioConverter's AudioFormat: the target formats the app names.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
