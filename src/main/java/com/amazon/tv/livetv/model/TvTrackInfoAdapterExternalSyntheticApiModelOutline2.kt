package com.amazon.tv.livetv.model
