/*
 * Base for on-disk gift assets under one folder: it checks whether an unpacked gift or its zip is
 * present and unpacks a zip into a folder named after it. Paths are built by plain string
 * concatenation, so folderPath must end with a separator.
 */
package com.lorrenia.live.module.gift.download;

import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.live.module.gift.GiftType;

import java.io.File;

public abstract class GiftResource {

    public String folderPath;

    public GiftResource(String path) {
        folderPath = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    protected void log(String message) {

    }

    /**
     * SVGA gifts need a file with exactly this name; full-screen gifts are looked up with a gif,
     * jpg or png extension; any other type gives false.
     */
    public boolean isGiftExist(String giftName, int type) {
        boolean exists = false;
        log("isExistGift folderPath+giftName=" + folderPath + giftName);
        if (type == GiftType.GIFT_FULL_SVGA.getValue()) {
            exists = FileUtils.fileExists(folderPath + giftName);
        } else if (type == GiftType.GIFT_FULL_SCREEN.getValue()) {
            exists = FileUtils.hasFileWithExtension(folderPath + giftName, "gif", "jpg", "png");
        }
        return exists;
    }

    public boolean isZipExists(String giftName) {
        File zipFile = new File(folderPath + giftName);
        log("isExistGiftZip  =" + folderPath + giftName);
        return zipFile.exists();
    }

    /**
     * 解压礼物压缩包
     *
     * @param filename 压缩包路径
     * @return 是否解压成功
     */
    public boolean unzipGift(String filename) {
        long timeStart = System.currentTimeMillis();

        // Keeps only the last path part, e.g. "a/b/rose.zip" becomes "rose.zip" and the target
        // folder becomes folderPath + "rose"; a name without a dot makes the substring below
        // throw.
        if (filename.contains("/")) {
            filename = filename.substring(filename.lastIndexOf("/") + 1);
        }

        File file = new File(folderPath + filename);
        String zipName = folderPath + file.getName();

        String giftFloderPath = zipName.substring(0, zipName.lastIndexOf("."));

        log("upGiftZipFile giftFloder=" + giftFloderPath + "; giftFileZipName=" + (filename) + "；"
                + " download time：" + (System.currentTimeMillis() - timeStart));
        // Restarts the timer so the next log reports only the unzip time.
        timeStart = System.currentTimeMillis();
        boolean isSuccess = FileUtils.unzip(file, giftFloderPath);
        log("upGiftZipFile giftFloder=" + giftFloderPath + "; giftFileZipName=" + (filename)
                + "；" + " onUpZipFile time：" + (System.currentTimeMillis() - timeStart));
        return isSuccess;
    }

}
