// Stand-in for PDFViewPager (es.voghdev.pdfviewpager.library), which no registry serves: how
// RemotePDFViewPager reports its download.
package es.voghdev.pdfviewpager.library.remote;

/**
 * PDFViewPager's DownloadFile also declares download(url, destinationPath); this stub has only the
 * listener.
 */
public interface DownloadFile {

    /** Called on the main thread. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** total is -1 when the server does not say the length. */
        void onProgressUpdate(int progress, int total);
    }
}
