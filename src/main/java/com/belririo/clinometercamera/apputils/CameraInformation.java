package com.belririo.clinometercamera.apputils;

/**
 * Exposure-compensation range of one device camera, as read by AppManagerCPPClass.scanCameras.
 */
public class CameraInformation {
    public int minExposureCompensation;
    public int maxExposureCompensation;
}
