package ran6.vcbk8.rqkng.tool.activity.pop;

import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;

/**
 * The types 4 and 5 pop of AppNavigator.openPopupByType: the same pop as QfqPopAdWindowActivity.
 */
public class QfqTakePopActivity extends QfqPopAdWindowActivity {
}
