// Stand-in for the image cropper library (not served here): only the guideline setting it is given.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
