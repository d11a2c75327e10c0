// Stand-in for TopOn's ATNetworkConfirmInfo (not served by any registry): the download-confirm
// details handed to onDownloadConfirm; the app only receives it, so it carries nothing.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
