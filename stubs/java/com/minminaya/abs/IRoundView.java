// Stand-in for the GeneralRoundView library: a view with rounded corners.
package com.minminaya.abs;

public interface IRoundView {
    void setCornerRadius(float cornerRadius);

    void onLayout(boolean changed, int left, int top, int right, int bottom);
}
