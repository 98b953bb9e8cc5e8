/*
 * Shows a privacy page in a WebView with JavaScript enabled, pads the root view by the system bar
 * insets, and offers an up arrow that simply finishes the activity. Its options menu has one
 * handled item, which reopens the consent library's privacy options form; any error the form
 * reports is shown as a short Toast.
 */
package com.mivorio.dev375438.app351272;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.UserMessagingPlatform;

public class InfoPage extends AppCompatActivity  {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        // Only the top and bottom are padded, so content stays clear of the status and navigation
        // bars while horizontal insets are ignored; the insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.infoRootLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });
        // getSupportActionBar is null when the theme has no action bar, so the up arrow is enabled
        // only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        WebView privacy = findViewById(R.id.privacy);
        WebSettings webSettings = privacy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        privacy.loadUrl("https://www.wallpaper-app.example/privacy/");
    }




    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.privacy_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();



        // Only this item is handled here and returning true marks it consumed; every other item
        // falls through to the superclass.
        if (id == R.id.ChangePolicyButton) {
            UserMessagingPlatform.showPrivacyOptionsForm(
                    this,
                    formError -> {
                        if (formError != null) {
                            Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        return true;
        }




        return super.onOptionsItemSelected(item);
    }
}
