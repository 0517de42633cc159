package com.lanribex.activities;
public class LinkMobileActivity extends android.app.Activity {}
