package ran6.vcbk8.rqkng.tool.activity.pop;

import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;

/**
 * The pop of the page's openExpPopDialog (WebModuleJsBridge): the same pop as QfqPopAdWindowActivity.
 */
public class QfqPopActivity extends QfqPopAdWindowActivity {
}
