// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib.config.PictureMimeType): the media kinds
// (1 image, 2 video, 3 audio) and the kind of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType != null && pictureType.startsWith("audio") ? 3 : 1;
    }
}
