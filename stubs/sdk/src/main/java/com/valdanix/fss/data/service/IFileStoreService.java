// Stand-in for the maker's file store service interface (its SDK is not in this repository).
package com.valdanix.fss.data.service;

public interface IFileStoreService {

    /**
     * @return the id of the stored file
     */
    String upload(String deviceId, String fileName, String base64Data);
}
