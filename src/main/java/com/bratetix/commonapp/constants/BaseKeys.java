package com.bratetix.commonapp.constants;

// Base of the key-constant classes (SignKeys); it holds no keys itself.
public class BaseKeys {
}
