// Stand-in for the maker's FSS SDK entry point (its SDK is not in this repository).
package com.valdanix.fss.data.sdk;

import com.valdanix.fss.data.service.IFileStoreService;
import com.valdanix.sdk.SdkContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * File store: a file goes to &lt;fss.data.dir&gt;/&lt;deviceId&gt;/&lt;fileName&gt; (fss.data.dir: fss-data), its id
 * is &lt;deviceId&gt;/&lt;fileName&gt;.
 */
public class FssSdk {

    private static final IFileStoreService SERVICE = (deviceId, fileName, base64Data) -> {
        Path file = Paths.get(SdkContext.getProperty("fss.data.dir", "fss-data"), deviceId, fileName);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, Base64.getMimeDecoder().decode(base64Data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return deviceId + "/" + fileName;
    };

    /**
     * @param zkConnectString ZooKeeper of the platform the service is registered in
     */
    public static IFileStoreService getService(String zkConnectString) {
        return SERVICE;
    }
}
