// Stand-in for the Firebase entry point object: the receiver of the analytics / remoteConfig extensions.
package com.google.firebase

object Firebase
