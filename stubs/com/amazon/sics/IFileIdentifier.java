// Stand-in for the SICS image cache's IFileIdentifier: an image's source and its download file name.
package com.amazon.sics;

public interface IFileIdentifier {

    String getFilename();

    String getDlFilename();
}
