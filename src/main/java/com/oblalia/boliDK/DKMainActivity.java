package com.oblalia.boliDK;

import com.oblalia.dk.MainActivity;

/**
 * Main screen under the app's own package, opened by account login.
 */
public class DKMainActivity extends MainActivity {
}
