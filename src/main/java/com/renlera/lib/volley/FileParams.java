package com.renlera.lib.volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Text fields and files of a multipart upload.
 */
public class FileParams {
    /**
     * Fields go into the body before files; within each map the order is the HashMap's.
     */
    public Map<String, String> params = new HashMap<>();
    public Map<String, File> files = new HashMap<>();
}
