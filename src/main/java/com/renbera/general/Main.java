/*
 * Launcher screen listing the modules that open FactsActivity, or a relay that replays a saved
 * stack of intents.
 */
package com.renbera.general;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbera.modules.factsfamily.auth.FactsActivity;

import java.util.ArrayList;

public class Main extends AppCompatActivity {
    private static final Constants.FactsDestination[] MODULES =
        {Constants.FactsDestination.Announcements, Constants.FactsDestination.GradeBook};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restart intents are present they are started as one stack, and this activity
        // finishes at once without building its list.
        ArrayList<Intent> restartIntents = getIntent().getParcelableArrayListExtra(CommonUtilities.KEY_RESTART_INTENTS);
        if (restartIntents != null) {
            startActivities(restartIntents.toArray(new Intent[0]));
            finish();
            return;
        }
        ListView modules = new ListView(this);
        modules.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MODULES));
        // The title and the destination ordinal travel as extras; FeatureActivity sets its title
        // from the same title key, and Constants.FactsDestination.fromOrdinal turns the ordinal
        // back into the enum.
        modules.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, FactsActivity.class)
            .putExtra("com.aware3.module.title", MODULES[position].name())
            .putExtra("factsDestination", MODULES[position].ordinal())));
        setContentView(modules);
    }
}
