// Stand-in for the Aliyun ID-verification (face) SDK's OCR result (manual AAR, not served).
package com.dtf.face.network.model;

public class OCRInfo {
}
