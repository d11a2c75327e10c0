package ran6.vcbk8.rqkng.tool.activity.pop;

import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;

/**
 * The type 3 pop of AppNavigator.openPopupByType: the same pop as QfqPopAdWindowActivity.
 */
public class QfqPackPop2Activity extends QfqPopAdWindowActivity {
}
