package com.selvivia;

import j2.AppGlideModule;

public class MyGlideModule extends AppGlideModule {}
