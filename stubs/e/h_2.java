// Stand-in for the shrunk support library's activity base class (not served under this name).
package e;

import android.app.Activity;

public class h_2 extends Activity {
}
