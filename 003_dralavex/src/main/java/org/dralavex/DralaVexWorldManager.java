package org.dralavex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.World;

public class DralaVexWorldManager {
	
	public static File file = new File("plugins/DralaVex/Worlds.txt");
	private ArrayList<String> worlds = new ArrayList<String>();
	
	public DralaVexWorldManager()
	{
		try
		{
			load();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void addWorld(String world)
	{
		if(!isEnabled(world))
		{
			// Entries are stored as "name=true" lines; duplicates are skipped because the world
			// must not already be enabled.
			worlds.add(world+"=true");
		}
	}
	
	public void removeWorld(String world)
	{
		if(isEnabled(world))
		{
			int index = 0;
			for(Iterator<String> i = worlds.iterator(); i.hasNext();)
			{
				String current = i.next();
				
				// A blank line or one without "=" names no enabled world
				if(!current.startsWith("#") && current.contains("="))
				{
					String currentName = current.substring(0, current.indexOf("="));
					if(currentName.equals(world) && Boolean.parseBoolean(current.substring(current.indexOf("=") + 1)))
					{
						break;
					}
				}
				index++;
			}
			// The loop counts comment lines too, so index matches the position in the full list,
			// including "#" lines.
			worlds.remove(index);
		}
		else
		{
			return;
		}
	}
	
	private String getWorld(String world)
	{
		for(Iterator<String> i = worlds.iterator(); i.hasNext();)
		{
			String current = i.next();
			
			if(!current.startsWith("#") && current.contains("="))
			{
				// A line counts when its name is the world's and its value after "=" is true,
				// so "world=false" does not.
				String currentName = current.substring(0, current.indexOf("="));
				if(currentName.equals(world) && Boolean.parseBoolean(current.substring(current.indexOf("=") + 1)))
				{
					return "true";
				}
			}
		}
		return "false";
	}
	
	public boolean isEnabled(World world)
	{
		if(world == null)
		{
			return false;
		}
		
		String name = world.getName();
		
		return Boolean.parseBoolean(getWorld(name));
	}
	
	public boolean isEnabled(String name)
	{
		return Boolean.parseBoolean(getWorld(name));
	}
	
	private void load() throws Exception
	{
		if(!(file.exists()))
		{
			// On first run this writes the default lines into the list and the file; the list is
			// emptied before the file is read below, so each line stands once.
			save();
		}
		worlds.clear();
		
		BufferedReader in = new BufferedReader(new FileReader(file));
		
		String line = in.readLine();
		
		while(line != null)
		{
			worlds.add(line);
			
			line = in.readLine();
		}
		in.close();
	}
	
	public void save()
	{
		if(!file.exists())
		{
			new File("plugins/DralaVex").mkdir();
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// These defaults are added only when the file did not exist yet.
			worlds.add("# This is the DralaVex config file for worlds.");
			worlds.add("# Define your worlds in which DralaVex is enabled below :");
			worlds.add("world=true");
			worlds.add("AnotherWorldNameHere=true");
		}
		
		PrintWriter out = null;
		try
		{
			out = new PrintWriter(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    	for(Iterator<String> i = worlds.iterator(); i.hasNext();)
    	{
    		out.println(i.next());
    	}
    	out.close();
	}
	
}
