// Stand-in for the device platform's amazon.media.tv.ScannerCommunicationException (not available off-device).
package amazon.media.tv;

public class ScannerCommunicationException extends Exception {
}
