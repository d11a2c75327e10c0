package com.evrizo.component.service;

import ran6.vcbk8.rqkng.tool.service.QfqDownloadApkService;

/**
 * The app-update download started by UpdateDialog with the extra "appurl"; the download service
 * handles that extra itself.
 */
public class QfqUpdateService extends QfqDownloadApkService {
}
