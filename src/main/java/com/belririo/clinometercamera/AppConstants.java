/*
 * Mutable static settings read across the app: folder names for saved photos, a provider suffix, a
 * fonts folder name and a capture-mode flag.
 */
package com.belririo.clinometercamera;

public class AppConstants {

    public static String folder_name = "ClinometerDistanceCamera";
    public static String clinometer_photo_folder_name = "ClinometerPhotos";
    public static String distance_photo_folder_name = "DistanceHeightPhotos";

    public static String provider_name = ".camera_provider";
    public static String fonts_folder_name = "font";

    public static boolean is_clinometer_capture = true;
}
