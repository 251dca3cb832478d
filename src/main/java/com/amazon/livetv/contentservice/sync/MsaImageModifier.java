/*
 * Static string helpers for image URLs: one inserts an image code just before a URL's file
 * extension, and the others build a logo overlay instruction from fixed text around an id.
 */
package com.amazon.livetv.contentservice.sync;

public class MsaImageModifier {

    /**
     * For example, a qualifying URL ending in ".../abc._SX300_.jpg" with code "CR0" already
     * contains "._" and ends in "_", so it becomes ".../abc._SX300_CR0_.jpg". A URL ending in
     * ".../abc.jpg" gets "._" first and becomes ".../abc._CR0_.jpg". URLs lacking the required
     * substring or any dot come back unchanged.
     */
    public static String buildUrlWithImageCode(String imageUrl, String code) {
        int endExtensionIndex = imageUrl.lastIndexOf('.');
        if (endExtensionIndex >= 0 && imageUrl.contains("amazon.com")) {
            String urlBeforeExtension = imageUrl.substring(0, endExtensionIndex);
            String urlExtension = imageUrl.substring(endExtensionIndex);
            StringBuilder updatedImageUrlBuilder = new StringBuilder()
                    .append(urlBeforeExtension);
            if (!urlBeforeExtension.contains("._") || !urlBeforeExtension.endsWith("_")) {
                updatedImageUrlBuilder.append("._");
            }
            imageUrl = updatedImageUrlBuilder
                    .append(code)
                    .append("_")
                    .append(urlExtension)
                    .toString();
        }
        return imageUrl;
    }

    public static String buildMSAInstructionForLogo(String markoId) {
        return msaInstructionForLogo(markoId, false);
    }

    public static String buildMSAInstructionForLogoWithTransparency(String markoId) {
        return msaInstructionForLogo(markoId, true);
    }

    private static String msaInstructionForLogo(String markoId, boolean includeTransparency) {
        return "PJgordon-testscrim-5,TopRight,0,0"
                + "_PJ" + markoId + ",TopRight,-56,44"
                + (includeTransparency ? "_FMpng" : "");
    }

}
