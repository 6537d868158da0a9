/*
 * Models a named node in a tree of package folders. Each item records its parent folder and builds
 * a slash-separated path by walking up the parent chain, joining names with "/". path() runs up to
 * the tree's root package, while relativePath() stops at a chosen folder.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PackageItem {
	@NotNull
	public final String name;
	@Nullable
	public PackageFolder parent;

	public PackageItem(@NotNull String name) {
		Intrinsics.checkNotNullParameter(name, "name");
		this.name = name;
	}

	@NotNull
	public final String getName() {
		return this.name;
	}

	@Nullable
	public final PackageFolder getParent$app_GoVentoryRelease() {
		return this.parent;
	}

	public final void setParent$app_GoVentoryRelease(@Nullable PackageFolder parent) {
		this.parent = parent;
	}

	@NotNull
	public final String path() {
		// Each level prepends the parent folder's own path. For an item "c" whose parent "b" sits
		// directly under the root package, the result is "b/c", because the root adds nothing.
		PackageFolder parent = this.parent;
		if (parent != null) {
			// The root package contributes no path segment.
			if (!(parent instanceof RootPackage)) {
				return parent.path() + "/" + this.name;
			}
		}

		return this.name;
	}

	@NotNull
	public final String relativePath(@NotNull PackageFolder folder) {
		Intrinsics.checkNotNullParameter(folder, "folder");
		PackageFolder parent = this.parent;
		return parent != null && parent != folder ? parent.relativePath(folder) + "/" + this.name : this.name;
	}
}
