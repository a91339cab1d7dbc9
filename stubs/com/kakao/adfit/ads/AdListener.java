// Stand-in for the AdFit SDK's banner listener, which no registry here serves: only the calls
// that Popup_List makes. See README.md.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
