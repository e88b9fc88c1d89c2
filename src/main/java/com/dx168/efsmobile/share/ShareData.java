package com.dx168.efsmobile.share;

import java.io.Serializable;

/**
 * What a page shares; handed along with a web page's intent.
 */
public class ShareData implements Serializable {
}
