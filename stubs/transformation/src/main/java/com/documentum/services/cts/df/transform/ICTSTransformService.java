// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.cts.df.transform;

import java.io.File;
import java.net.URL;

public interface ICTSTransformService {
    File getFile(URL url, String folder);
}
