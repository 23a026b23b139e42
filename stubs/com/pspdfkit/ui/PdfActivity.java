// Stand-in for the PDF SDK's viewer activity (the SDK, a renderer, is not to be had here): a plain
// activity that opens the document Uri it is given and shows which document it holds.
package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

import java.io.IOException;
import java.io.InputStream;

public class PdfActivity extends AppCompatActivity {

    public static void showDocument(Context context, Uri documentUri, PdfActivityConfiguration configuration) {
        context.startActivity(new Intent(context, PdfActivity.class).setData(documentUri));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Uri document = getIntent().getData();
        try (InputStream in = getContentResolver().openInputStream(document)) {
            byte[] head = new byte[5];
            int read = in.read(head);
            boolean pdf = read == 5 && new String(head, "US-ASCII").equals("%PDF-");
            text.setText((pdf ? "PDF: " : "Not a PDF: ") + document.getLastPathSegment());
        } catch (IOException | RuntimeException e) {
            text.setText("Cannot open " + document);
        }
        setContentView(text);
    }
}
