package result;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * One onActivityResult call, as published on a page's result relay.
 */
public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    @Nullable
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }

    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }
}
