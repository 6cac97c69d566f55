package com.galnovo.fautes.orthographe.francais;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the first word and finishes, so that Back on the word leaves the app.
        Intent i = new Intent(this, RecipeDetail.class);
        // Ids in words.sql start at 1, so this opens the first word.
        i.putExtra("id_for_detail", 1);
        startActivity(i);
        finish();
    }
}
