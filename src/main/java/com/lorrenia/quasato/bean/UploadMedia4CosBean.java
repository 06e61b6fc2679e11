/*
 * Gson model of an upload-credential response holding the main, original and cover upload paths,
 * cache-control values for video and cover, and a nested CosCredentialBean. Every field is public
 * and filled straight from its snake_case key.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description:获取上传临时密钥的返回
 */
public class UploadMedia4CosBean {

    @SerializedName("origin_upload_path")
    public String originUploadPath;
    @SerializedName("cover_upload_path")
    public String coverUploadPath;
    /** upload_path : String ，上传路径 */

    @SerializedName("upload_path")
    public String uploadPath;
    @SerializedName("video_cache_control")
    public String videoCacheControl;
    @SerializedName("cover_cache_control")
    public String coverCacheControl;
    /** credential ：Object 临时密钥 */

    @SerializedName("credential")
    public CosCredentialBean credential;

    @Override
    public String toString() {
        // credential is rendered through its own toString and wrapped in quotes like the strings;
        // null fields print as null.
        return "UploadMedia4CosBean{" +
                "uploadPath='" + uploadPath + '\'' +
                ", originUploadPath='" + originUploadPath + '\'' +
                ", coverUploadPath='" + coverUploadPath + '\'' +
                ", videoCacheControl='" + videoCacheControl + '\'' +
                ", coverCacheControl='" + coverCacheControl + '\'' +
                ", credential='" + credential + '\'' +
                '}';
    }
}
