// Stand-in for the Share2 library: content URI for a file via the app's FileProvider.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share2.fileprovider", file);
    }
}
