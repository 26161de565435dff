/*
 * Keeps the list of worlds where air placing is allowed, mirrored line for line in a text file.
 * Lines starting with # are kept as comments and written back unchanged. Other lines are world
 * names, matched without regard to case or surrounding spaces. addWorld and removeWorld save the
 * file at once.
 */
package org.dralavex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.World;

public class DralaVexWorldManager
{
	public static File file = new File("plugins/DralaVex/Worlds.txt");
	private ArrayList<String> worlds = new ArrayList<String>();

	public DralaVexWorldManager()
	{
		try
		{
			this.load();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void addWorld(String world)
	{
		if ( this.isEnabled(world) ) return;
		this.worlds.add(world);
		this.save();
	}
	
	public void removeWorld(String world)
	{
		if ( !this.isEnabled(world) ) return;
		int index = 0;
		final Iterator<String> i = this.worlds.iterator();
		while (i.hasNext())
		{
			final String current = i.next();
			// Counts lines up to the first non-comment line whose trimmed text matches, ignoring
			// case.
			if ( !current.startsWith("#") && current.trim().equalsIgnoreCase(world) ) break;
			index++;
		}
		this.worlds.remove(index);
		this.save();
	}
	
	private String getWorld(String world)
	{
		final Iterator<String> i = this.worlds.iterator();
		while (i.hasNext())
		{
			final String current = i.next().trim();
			if ( current.startsWith("#") ) continue;
			// Answers with the strings "true" or "false", which isEnabled turns into a boolean.
			if ( current.equalsIgnoreCase(world) ) return "true";
		}
		return "false";
	}
	
	public boolean isEnabled(World world)
	{
		// A null world counts as disabled.
		if ( world == null ) return false;
		final String name = world.getName();
		return Boolean.parseBoolean(this.getWorld(name));
	}
	
	public boolean isEnabled(String name)
	{
		return Boolean.parseBoolean(this.getWorld(name));
	}

	private void load() throws Exception
	{
		// A missing file is created with defaults by save before being read back.
		if ( !DralaVexWorldManager.file.exists() ) this.save();
		this.worlds.clear();
		final BufferedReader in = new BufferedReader(new FileReader(DralaVexWorldManager.file));
		String line = in.readLine();
		while (line != null)
		{
			this.worlds.add(line);
			line = in.readLine();
		}
		in.close();
	}

	public void save()
	{
		if ( !DralaVexWorldManager.file.exists() )
		{
			new File("plugins/DralaVex").mkdir();
			try
			{
				DralaVexWorldManager.file.createNewFile();
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
			this.worlds.clear();
			// The default file has two comment lines and two example world names, so the world
			// named world is enabled from the first start.
			this.worlds.add("# This is the DralaVex config file for worlds.");
			this.worlds.add("# Define your worlds in which DralaVex is enabled below :");
			this.worlds.add("world");
			this.worlds.add("AnotherWorldNameHere");
		}
		PrintWriter out = null;
		try
		{
			out = new PrintWriter(DralaVexWorldManager.file);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		final Iterator<String> i = this.worlds.iterator();
		while (i.hasNext())
			out.println(i.next());
		out.close();
	}

}
