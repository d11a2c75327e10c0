package ran6.vcbk8.rqkng.tool.activity;

/**
 * The type 1 (red packet) pop of AppNavigator.openPopupByType: the same pop as QfqPopAdWindowActivity.
 */
public class QfqPopRedWindowActivity extends QfqPopAdWindowActivity {
}
