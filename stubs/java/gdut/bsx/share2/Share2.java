// Stand-in for the Share2 library: shares one file through the system chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Share2 {
    private final Builder b;

    private Share2(Builder builder) {
        b = builder;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(b.contentType);
        send.putExtra(Intent.EXTRA_STREAM, b.uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        b.activity.startActivity(Intent.createChooser(send, b.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri uri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
