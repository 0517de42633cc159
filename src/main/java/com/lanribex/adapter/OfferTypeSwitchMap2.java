package com.lanribex.adapter;
