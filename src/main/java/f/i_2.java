package f;

import android.app.Activity;

public class i_2 extends Activity {
}
