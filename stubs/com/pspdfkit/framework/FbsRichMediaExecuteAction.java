// Stand-in for the PDF SDK's flatbuffer rich-media-execute action table, which cannot be had here.
// Field 0: the command.
package com.pspdfkit.framework;

public final class FbsRichMediaExecuteAction extends FbsTable {

    public FbsRichMediaCommand getCommand() {
        return getTable(new FbsRichMediaCommand(), 0);
    }
}
