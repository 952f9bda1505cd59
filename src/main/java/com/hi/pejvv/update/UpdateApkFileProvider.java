/*
 * Subclasses the support library's FileProvider without adding or overriding any behaviour.
 */
package com.hi.pejvv.update;

import android.support.v4.content.FileProvider;

public class UpdateApkFileProvider
        extends FileProvider {
}
