/*
 * Launches mail intents through the main activity.
 */
package com.nj888.rl.Services.General;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.nj888.rl.Services.BaseService;
import com.nj888.rl.Utils.Shared;

public class GeneralBaseService extends BaseService {

    public void OpenExternalMail(String subject,String address)
    {
        Uri uri = Uri.parse(address);
        // Anything other than a mailto URI returns without starting an activity. This includes a
        // URI with no scheme, since equalsIgnoreCase(null) is false.
        if (!"mailto".equalsIgnoreCase(uri.getScheme()))
            return;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(uri);
        // The subject argument is parsed as HTML and carried as EXTRA_TEXT.
        intent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(subject));
        StartActivity(intent);
    }

    public void OpenMailTest()
    {
        // Sends a fixed recipient and a sample HTML body, and calls startActivity directly rather
        // than going through StartActivity.
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setType("text/html");
        emailIntent.setData(Uri.parse("mailto:" + "app.tester@mail.example"+ "?subject=" + "Android Info" + "&body=" + ""));
        emailIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(
                "<li style=\"color: red\">"+" "+"aaaaa"+" "+" : "+ "11111" + "</li>" + "<br>"+ "<li style=\"color: red\">"+" "+"bbbb"+" "+" : "+ "22222" + "</li>"));

        Shared.getInstance().GetMainActivity().startActivity(emailIntent);
    }

}
